// Stand-in for the JPush SDK's alias/tags result callback (cn.jpush.android.api.TagAliasCallback):
// code 0 means the alias and tags were set.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
