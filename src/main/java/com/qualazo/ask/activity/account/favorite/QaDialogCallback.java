/*
 * Menu callback for QAFragment: picking entry 0 calls loadByKeyword with the fragment's stored
 * keyword, and other indices are ignored.
 */
package com.qualazo.ask.activity.account.favorite;

import com.qualazo.ask.util.DialogFactory;

class QaDialogCallback implements DialogFactory.ItemSelectListener {

    @Override
    public void onItemSelected(int i, Object obj) {
        if (i == 0)
            fragment.loadByKeyword(fragment.keyword);
    }

    final QAFragment fragment;

    QaDialogCallback(QAFragment qafragment) {
        fragment = qafragment;
    }
}
