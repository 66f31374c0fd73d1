/*
 * Removes a question from every registered list adapter when a question_action_del broadcast
 * arrives. broadcastDelete sends that intent with the question id under qid, and onReceive passes
 * the id to removeQuestion on each adapter given to the constructor.
 */
package com.qualazo.ask.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.util.StringUtils;

/**
 * 广播并接收问题操作事件。
 */
public class QuestionActionReceiver extends BroadcastReceiver {
    
    private ItemListAdapter[] listeners = null;

    /** The lists that drop a deleted question. */
    public QuestionActionReceiver(ItemListAdapter... listeners) {
        this.listeners = listeners;
    }

    /**
     * 广播删除事件
     * @param context Application context
     * @param questionId 用于更新视图的问题ID
     */
    public static void broadcastDelete(Context context, String questionId) {
        Intent intent = new Intent("question_action_del");
        intent.putExtra("qid", questionId);
        context.sendBroadcast(intent);
    }
    
    /**
     * After this call, received broadcasts are ignored, because onReceive checks for null
     * adapters.
     */
    public void clearListeners() {
        listeners = null;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (("question_action_del").equals(intent.getAction())) {
            String sQid = intent.getStringExtra("qid");
            // An empty or missing qid is ignored.
            if (StringUtils.isNotEmpty(sQid) && listeners != null) {
                for (int i = 0; i < listeners.length; i ++) {
                    listeners[i].removeQuestion(sQid);
                }
            }
        } else if (("add_new_question_action").equals(intent.getAction())) {
        }
        
    }
}
