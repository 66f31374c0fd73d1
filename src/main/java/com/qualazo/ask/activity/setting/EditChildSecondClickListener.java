/*
 * Launches the add-baby screen in edit mode for one baby, carrying the id, name, birthday, gender
 * and default mark taken in when this listener was built. Since the fields never change, a
 * listener built earlier always sends those earlier values.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.view.View;

class EditChildSecondClickListener implements View.OnClickListener {

    /** 账户管理界面 */
    final AccountManagerActivity activity;

    /** 宝宝id */
    final String id;

    /** 宝宝名称 */
    final String name;

    /** 宝宝生日 */
    final Long birthday;

    /** 性别 */
    final String gender;

    /** 是否为默认宝宝 */
    final String is_default;

    /**
     * 初始化编辑宝宝信息点击事件
     * 
     * @param activity
     *            账户管理界面
     * @param id
     *            宝宝id
     * @param name
     *            宝宝名称
     * @param birthday
     *            宝宝生日
     * @param gender
     *            性别
     * @param is_default
     *            是否为默认宝宝
     */
    EditChildSecondClickListener(AccountManagerActivity activity, String id, String name, Long birthday, String gender, String is_default) {
        this.activity = activity;
        this.id = id;
        this.name = name;
        this.birthday = birthday;
        this.gender = gender;
        this.is_default = is_default;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddChildActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        // Concatenation with "" converts the Long to text, so null is sent as the string "null".
        intent.putExtra("birthday", "" + birthday);
        intent.putExtra("gender", gender);
        intent.putExtra("is_default", is_default);
        // Setting flag to "change" routes the save and submit listeners to editing rather than
        // adding.
        intent.putExtra("flag", "change");
        activity.startActivityForResult(intent, 2);
    }

}
