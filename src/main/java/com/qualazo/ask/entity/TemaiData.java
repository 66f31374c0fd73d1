package com.qualazo.ask.entity;

import java.io.Serializable;

/**
 * A flash-sale topic of the list: flag is "now", "coming" or "past"; start_at and stop_at are
 * unix seconds as text; time is the icon number (0-5) of an upcoming sale and time_text its
 * label. countDown is worked out on the phone: milliseconds left of a running sale, 0 until set.
 * The text fields are null until set.
 */
public class TemaiData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String pic_url;
    private String flag;
    private String time;
    private String time_text;
    private String start_at;
    private String stop_at;
    private long countDown;

    public long getCountDown() {
        return countDown;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getStop_at() {
        return stop_at;
    }

    public String getTime() {
        return time;
    }

    public String getTime_text() {
        return time_text;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
