/*
 * Extends a single-mode question with the answer result code and an optional success payload.
 */
package cn.lannenia.mars.bean;

import androidx.annotation.Nullable;

public class SingleModeAnswerResult extends SingleModeQuestion {
   public int result; //回答结果
    @Nullable
    public AnswerResultBean success;
}
