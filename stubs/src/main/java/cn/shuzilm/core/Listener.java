// Stand-in for the ShuZiLM device-fingerprint SDK (cn.shuzilm.core), which no registry serves.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
