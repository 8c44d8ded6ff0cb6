/*
 * Appends a float to a builder and shows the builder's whole contents in a TextView.
 */
package app.listeners;

import android.widget.TextView;

public class TextViewUtils
{
	public static void appendToView(StringBuilder builder, float addValue, TextView textView)
	{
        builder.append(addValue);
        textView.setText(builder.toString());
	}
}
