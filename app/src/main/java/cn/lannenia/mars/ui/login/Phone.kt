/*
 * All fields start empty except area_code, which starts at 86.
 */
package cn.lannenia.mars.ui.login

import androidx.annotation.Keep

@Keep
class Phone {
    var type = ""
    var access_token = ""
    var open_id = ""
    var phone = ""
    var area_code = 86
    var ticket = ""
}
