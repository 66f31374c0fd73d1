/*
 * Unregisters its BackgroundTask from the activity's lifecycle, then dismisses the dialog only
 * while it still has a window.
 */
package com.qualazo.ask.activity.crop;

class DismissDialogTask implements Runnable {

    final BitmapUtils.BackgroundTask owner;

    DismissDialogTask(BitmapUtils.BackgroundTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.removeLifeCycleListener(owner);
        if (owner.dialog.getWindow() != null) {
            owner.dialog.dismiss();
        }
    }
}
