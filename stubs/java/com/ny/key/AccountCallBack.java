// Stand-in for the com.ny.key SDK's callback (no public artifact): receives the appkey, or null on failure.
package com.ny.key;

public interface AccountCallBack {
    void jishuInfro(String key);
}
