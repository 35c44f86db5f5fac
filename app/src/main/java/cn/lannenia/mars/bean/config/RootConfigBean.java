/*
 * Holds the whole config set as one raw string in configs.
 */
package cn.lannenia.mars.bean.config;

public class RootConfigBean {
    public String configs;
}
