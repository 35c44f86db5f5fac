/*
 * Holds one read-only df_id string, which is empty when the class is built without arguments.
 */
package cn.lannenia.mars.ui.login

import androidx.annotation.Keep

@Keep
class Visitor(val df_id: String = "")
