/*
 * Gson TypeToken carrying List<SpecialCommentItemData> for SpecialCommentResult's "list" array.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.SpecialCommentItemData;

import java.util.List;

class SpecialCommentListToken extends com.google.gson.reflect.TypeToken<List<SpecialCommentItemData>> {
}
