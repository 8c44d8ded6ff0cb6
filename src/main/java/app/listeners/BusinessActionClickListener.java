/*
 * Routes a click by kind. Kind 0 opens the signature screen from the business screen, and kind 1
 * shows the new-product dialog. Any other value treats the target as a path string and writes it
 * to the debug log. The target is an Object cast in each branch, so a kind paired with the wrong
 * target throws ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lanrafen.pharmainvoice.MyBusinessActivity;
import com.lanrafen.pharmainvoice.MySignatureActivity;
import com.lanrafen.pharmainvoice.ProductsActivity;

public final class BusinessActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public BusinessActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                MyBusinessActivity activity=(MyBusinessActivity) target;

                activity.startActivity(new Intent(activity, MySignatureActivity.class));
                break;
            }

            case 1: {
                ProductsActivity activity=(ProductsActivity) target;

                activity.showNewProductDialog();
                break;
            }

            default: {
                String path=(String) target;

                Log.d("Files", path);
            }
        }
    }
}
