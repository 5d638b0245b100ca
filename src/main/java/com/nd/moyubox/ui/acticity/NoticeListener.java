package com.nd.moyubox.ui.acticity;

/**
 * Marks the screens that take part in notices (chat history, drawing, flowers, notices, polls,
 * recharge, tools, web pages). The screens call nothing through this type, so it declares no
 * method.
 */
public interface NoticeListener {
}
