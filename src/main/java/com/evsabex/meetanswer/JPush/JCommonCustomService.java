/*
 * Subclasses JPush's JCommonService with no overrides, keeping its behaviour.
 */
package com.evsabex.meetanswer.JPush;

import cn.jpush.android.service.JCommonService;

public class JCommonCustomService extends JCommonService {

}
