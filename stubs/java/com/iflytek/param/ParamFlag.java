// Stand-in for the iFlytek speech SDK's parameter marker (com.iflytek.param.ParamFlag): DEFAULT
// stored under a key means "use the default value for this key".
package com.iflytek.param;

public enum ParamFlag {
    DEFAULT
}
