/*
 * Menu callback for ParentFragment: picking entry 0 calls loadByKeyword with the fragment's stored
 * keyword, and any other index is ignored.
 */
package com.qualazo.ask.activity.account.favorite;

import com.qualazo.ask.util.DialogFactory;

class ParentDialogCallback implements DialogFactory.ItemSelectListener {

    @Override
    public void onItemSelected(int i, Object obj) {
        if (i == 0)
            fragment.loadByKeyword(fragment.keyword);
    }

    final ParentFragment fragment;

    ParentDialogCallback(ParentFragment parentfragment) {
        fragment = parentfragment;
    }
}
