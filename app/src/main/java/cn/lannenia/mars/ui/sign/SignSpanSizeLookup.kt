/*
 * Makes grid position 6 span two columns and every other position one.
 */
package cn.lannenia.mars.ui.sign

import androidx.recyclerview.widget.GridLayoutManager

class SignSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int) = if (position == 6) 2 else 1

}
