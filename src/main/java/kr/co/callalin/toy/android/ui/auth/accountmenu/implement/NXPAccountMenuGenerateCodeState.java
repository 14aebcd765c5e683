/*
 * Shows a migration code, passed in through the constructor, for the user to enter on another
 * device. Any click on this view, or a back press, switches the dialog to the platform selection
 * state.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.implement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.callalin.a.R;

import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.view.NXPAccountMenuGenerateCodeView;

public class NXPAccountMenuGenerateCodeState implements NXPAccountMenuState {
    NXPAccountMenuGenerateCodeView generateCodeView;
    String migrationCode;

    /**
     * The code is kept so every createView call can show it on the freshly inflated view.
     */
    public NXPAccountMenuGenerateCodeState(String migrationCode) {
        this.migrationCode = migrationCode;
    }

    @Override
    public View createView(final NXPAccountMenuDialog dialog) {
        generateCodeView = (NXPAccountMenuGenerateCodeView) ((LayoutInflater) dialog.getActivity()
                .getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.nxp_account_menu_generate_code, null);

        generateCodeView.setMigrationCode(migrationCode);
        generateCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int resId = v.getId();

                // Every click first switches to a new platform selection state. A click from
                // backBtn then switches again to another new instance, so the content is replaced
                // twice.
                onBackButtonPressed(dialog);

                if (resId == R.id.backBtn) {
                    dialog.changeState(new NXPAccountMenuSelectPlatformState());
                }
            }
        });

        return generateCodeView;
    }

    @Override
    public void setCloseButtonClickListener(View.OnClickListener listener) {
        generateCodeView.setCloseButtonClickListener(listener);
    }

    @Override
    public void onBackPressed(NXPAccountMenuDialog dialog) {
        onBackButtonPressed(dialog);
    }

    private void onBackButtonPressed(NXPAccountMenuDialog dialog) {
        dialog.changeState(new NXPAccountMenuSelectPlatformState());
    }
}
