/*
 * Mutable holder of a type string and three nullable payloads, each null until set.
 */
package cn.lannenia.mars.ui.login

import androidx.annotation.Keep

@Keep
class LoginBody {
    var type = ""
    var third: Third? = null
    var visitor: Visitor? = null
    var phone: Phone? = null
}
