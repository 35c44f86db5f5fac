package cn.lannenia.mars.bean;

/**
 * 服务端需要的  保存在本地的会有另外的实体类，用来方便进行数据管理
 */
public class PostAnswerBean {

    public long question;
    /**
     * 1 答对 ...... 0 答错 2 跳过
     */
    public int result;
    public String answer;
    public int number;
    public long time;
}
