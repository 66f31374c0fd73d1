/*
 * On a long press in QAFragment's list, stores the pressed Question's qid in the fragment's
 * keyword and opens a del_array menu dialog that reports its choice to the fragment's callback.
 */
package com.qualazo.ask.activity.account.favorite;

import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.R;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.util.DialogFactory;

class QaItemLongClickListener implements AdapterView.OnItemLongClickListener {

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        Question item = (Question) fragment.adapter.getItem(i);
        fragment.keyword = item.getQid();
        DialogFactory.createMenuDialog(fragment.getActivity(), null, null, fragment.getActivity().getString(R.string.btn_reset), fragment.callback, null, R.array.del_array);
        // Returning false leaves the long press unconsumed.
        return false;
    }

    final QAFragment fragment;

    QaItemLongClickListener(QAFragment qafragment) {
        fragment = qafragment;
    }
}
