/*
 * Gson TypeToken carrying SpecialCommentItemData for SpecialCommentResult's single "list" object.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.SpecialCommentItemData;

class SpecialCommentToken extends com.google.gson.reflect.TypeToken<SpecialCommentItemData> {
}
