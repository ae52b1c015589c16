/*
 * A dialog using the app's dialog style and the deleting layout; the constructor sets both, and
 * the class adds nothing else.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import galmevel.td.R;

public final class DeletingDialog extends Dialog {
	
	public DeletingDialog(Context context){
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_deleting);
	}
	

}
