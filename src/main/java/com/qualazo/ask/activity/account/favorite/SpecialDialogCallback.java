/*
 * Menu callback for SpecialFragment: picking entry 0 calls collectArticle with the fragment's
 * current articleId, and any other index is ignored.
 */
package com.qualazo.ask.activity.account.favorite;

import com.qualazo.ask.util.DialogFactory;

class SpecialDialogCallback implements DialogFactory.ItemSelectListener {

    @Override
    public void onItemSelected(int i, Object obj) {
        if (i == 0)
            fragment.collectArticle(fragment.articleId);
    }

    final SpecialFragment fragment;

    SpecialDialogCallback(SpecialFragment specialfragment) {
        fragment = specialfragment;
    }
}
