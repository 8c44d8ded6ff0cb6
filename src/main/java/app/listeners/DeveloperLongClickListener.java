/*
 * Long-pressing the view opens DeveloperActivity from the AboutUs screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.AboutUs;
import com.lanrafen.pharmainvoice.utils.DeveloperActivity;

public final class DeveloperLongClickListener implements View.OnLongClickListener
{
	public final AboutUs aboutUs;
	
	public DeveloperLongClickListener(AboutUs aboutUs) {
		super();
		this.aboutUs = aboutUs;
	}

	@Override
	public final boolean onLongClick(View clk)
	{
		//Go to developer activity
		aboutUs.startActivity(new Intent(aboutUs, DeveloperActivity.class));
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
