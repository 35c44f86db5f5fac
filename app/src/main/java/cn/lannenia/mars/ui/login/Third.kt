/*
 * Mutable holder of string fields that start empty, plus an Int sex field that starts at 0.
 */
package cn.lannenia.mars.ui.login

import androidx.annotation.Keep

@Keep
class Third {
    var type = ""
    var access_token = ""
    var open_id = ""
    var nick_name = ""
    var sex = 0
    var head_imgurl = ""
    var union_id = ""
}
