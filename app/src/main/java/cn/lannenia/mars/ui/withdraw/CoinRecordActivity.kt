/*
 * Hosts CoinRecordFragment in the fl_content container without a title bar.
 * commitAllowingStateLoss lets the commit go through even after state is saved.
 */
package cn.lannenia.mars.ui.withdraw

import android.os.Bundle

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.mars.R

class CoinRecordActivity : BaseActivity() {
    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_record)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, CoinRecordFragment())
            .commitAllowingStateLoss()
    }
}
