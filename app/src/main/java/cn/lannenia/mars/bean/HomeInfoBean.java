/*
 * Home screen payload: the game entry, award pop-up notices, room list and scrolling news strings;
 * any list field left unset stays null.
 */
package cn.lannenia.mars.bean;

import cn.lannenia.mars.bean.home.GameBean;
import cn.lannenia.mars.bean.home.PopAwardNoticeBean;
import cn.lannenia.mars.bean.home.RoomsBean;

import java.util.List;

public class HomeInfoBean {
    public GameBean game;
    public List<PopAwardNoticeBean> pop_award_notice;
    public List<RoomsBean> rooms;
    public List<String> scrolling_news;
}
