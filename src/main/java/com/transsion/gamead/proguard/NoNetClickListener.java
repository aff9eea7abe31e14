/*
 * Click handler that dismisses its NoNetDialog, sets the static NoNetDialog.timerFired flag and
 * reports a click event with no result or value.
 */
package com.transsion.gamead.proguard;

import android.view.View;

public final class NoNetClickListener implements View.OnClickListener {

    public final NoNetDialog dialog;

    public NoNetClickListener(NoNetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        NoNetDialog.timerFired = true;
        EventReporter.report("NoNetDialog", "click", null, null);
    }
}
