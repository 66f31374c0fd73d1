/*
 * Timer task that walks the owner's temaiList, recomputing the countdown of items flagged "now"
 * and switching "coming" items to "new" once their start is within one second. It touches no views
 * itself; it signals the owner's uiHandler with 1101 to redraw or 1100 to reload, the codes
 * TeMaiHandler handles.
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.entity.TemaiData;

import java.util.TimerTask;

class CountDownTask extends TimerTask {

    final TeMaiActivity owner;

    CountDownTask(TeMaiActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.temaiList.size(); i++) {
            if (owner.temaiList.get(i).getFlag().equals("now")) {
                // Appending "000" turns a seconds value into milliseconds so it can be compared
                // with currentTimeMillis; for example, 100 becomes 100000.
                long stop_at = Long.parseLong(owner.temaiList.get(i).getStop_at() + "000");
                long currentTime = System.currentTimeMillis();
                long time = stop_at - currentTime;
                owner.temaiList.get(i).setCountDown(time);
                // Within one second of the stop time, the list is reloaded instead of just
                // redrawn.
                if (time <= 1000) {
                    owner.uiHandler.sendEmptyMessage(1100);
                } else {
                    owner.uiHandler.sendEmptyMessage(1101);
                }
            }
            if (owner.temaiList.get(i).getFlag().equals("coming")) {
                String start_at = owner.temaiList.get(i).getStart_at() + "000";
                long start = Long.parseLong(start_at);
                long currentTime = System.currentTimeMillis();
                long time = start - currentTime;
                if (time <= 1000) {
                    owner.temaiList.get(i).setFlag("new");
                    owner.uiHandler.sendEmptyMessage(1101);
                    owner.uiHandler.sendEmptyMessage(1100);
                }
            }
        }
    }
}
