/*
 * Gson TypeToken carrying PicSize, used by QuestionResult to read a question's "pic_size".
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.PicSize;

class QuestionPicSizeToken extends com.google.gson.reflect.TypeToken<PicSize> {
}
