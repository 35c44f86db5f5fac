package reward.ads;

public enum AdEvent {

    /**
     * 加载激励视频成功
     */
    LOAD,

    /**
     * 显示激励视频
     */
    SHOW,

    /**
     * 点击激励视频
     */
    CLICK,

    /**
     * 跳过激励视频
     */
    SKIP,

    /**
     * 关闭激励视频
     */
    CLOSE,

    /**
     * 激励视频错误
     */
    ERROR,

    /**
     * 激励视频播放完成
     */
    COMPLETE,

    /**
     * 激励视频加载失败
     */
    NONE
}
