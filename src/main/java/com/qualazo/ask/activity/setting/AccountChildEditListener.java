/*
 * Opens the child-editing screen prefilled with one child's stored values when clicked. The
 * constructor captures the id, name, birthday, gender and default flag, and onClick copies them
 * into Intent extras.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.view.View;

class AccountChildEditListener implements View.OnClickListener {
    final String childIsDefault;
    final AccountManagerActivity activity;
    final String childId;
    final String childName;
    final Long childBirthday;
    final String childGender;

    AccountChildEditListener(AccountManagerActivity accountManagerActivity,
                             String id,
                             String name,
                             Long birthday,
                             String gender,
                             String isDefault) {
      this.activity = accountManagerActivity;
      this.childId = id;
      this.childName = name;
      this.childBirthday = birthday;
      this.childGender = gender;
      this.childIsDefault = isDefault;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, AddChildActivity.class);
        intent.putExtra("id", childId);
        intent.putExtra("name", childName);
        // The birthday is sent as a string, so a null birthday becomes the text "null" through
        // string concatenation.
        intent.putExtra("birthday", childBirthday + "");
        intent.putExtra("gender", childGender);
        intent.putExtra("flag", "change");
        intent.putExtra("is_default", childIsDefault);

        // Started for a result with request code 2, so the activity's onActivityResult sees the
        // edit outcome under that code.
        this.activity.startActivityForResult(intent, 2);
    }
}
