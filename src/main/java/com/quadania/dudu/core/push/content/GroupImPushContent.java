/*
 * Empty push content with no fields, used as the type for group IM push processing.
 */
package com.quadania.dudu.core.push.content;

import com.quadania.dudu.core.push.IPushContent;

public class GroupImPushContent implements IPushContent {
}
