package com.nd.moyubox.ui.widget;

/**
 * Posts one counter tick to the header every 50 ms until the limit is reached.
 */
class CountAnimThread extends Thread {

    CountAnimThread(WeiboListHeader weiboListHeader, int i) {
        super();
        listHeader = weiboListHeader;
        limit = i;
    }

    @Override
    public void run() {
        try {
            // Sends limit ticks of what 1, each 50 ms apart; a limit of zero or less sends none.
            for (; count < limit; sleep(50L)) {
                listHeader.uiHandler.sendEmptyMessage(1);
                count++;
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final WeiboListHeader listHeader;
    int count;
    private final int limit;
}
