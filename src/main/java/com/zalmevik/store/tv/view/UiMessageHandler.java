/*
 * Applies loaded data to HitvStoreScrollView2's views on the handler's thread, choosing the action
 * by msg.what. Code 10 calls setData(rowList, false) unless back was pressed. Code 200 shows the
 * banner bitmap from the message's "image" extra. Codes 9 and 4 call setData(rowList, true), then
 * either show the failure text or reveal the list and size the scroll bar. Code 22 calls
 * setData(rowList, false) and shows either the list or the failure text. For codes 10 and 22, an
 * arg1 of 1 sets loadFailed, which PagedScrollListener needs before it asks for another page.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

class UiMessageHandler extends Handler {
    final HitvStoreScrollView2 scrollView;

    UiMessageHandler(HitvStoreScrollView2 scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10) {
            // 加载更多
            if (!scrollView.backPressed) {
                HiLog.d("add listData===" + scrollView.rowList.size());

                scrollView.listviewAdapter.setData(scrollView.rowList, false);

                if (msg.arg1 == 1) {
                    scrollView.loadFailed = true;
                }
            }

        } else if (msg.what == 200) {
            Bitmap b = msg.getData().getParcelable("image");
            scrollView.bannerImage.setImageBitmap(b);

        } else if (msg.what == 9
                || msg.what == 4) {
            HiLog.d("first listData===" + scrollView.rowList.size());
            scrollView.listviewAdapter
                    .setData(scrollView.rowList, true);
            // An itemSum of 0 after the first load hides the spinner and replaces its text with
            // the load failure message; the list is not made visible.
            if (scrollView.itemSum == 0) {
                scrollView.progressBar.setVisibility(View.GONE);
                // 加载进度条显示修改成“数据加载失败”
                scrollView.progressText
                        .setText(R.string.data_load_failed);
            } else {
                scrollView.progressLayout.setVisibility(View.GONE);
                scrollView.listView.setVisibility(View.VISIBLE);
                scrollView.scrollBar.setVisibility(View.VISIBLE);
                if (msg.what == 9) {
                    // Code 9 sizes the bar like scrollType 3. For example, a shownCount of 13 in 4
                    // columns gives (13 - 5) / 4 = 2 with no remainder, so 3 rows.
                    if (scrollView.shownCount < 6) {
                        scrollView.scrollBar.updateThumb(0, 1);

                    } else {
                        int rowpos = (scrollView.shownCount - 5)
                                % scrollView.columns;
                        int maxrowpos = (scrollView.shownCount - 5)
                                / scrollView.columns;
                        if (rowpos == 0) {
                            scrollView.scrollBar.updateThumb(0, maxrowpos + 1);

                        } else {
                            scrollView.scrollBar.updateThumb(0, maxrowpos + 2);

                        }

                    }
                } else if (msg.what == 4) {
                    // Code 4 counts rows of columns, rounding up, and starts the thumb at -1.
                    int rowpos = scrollView.shownCount % scrollView.columns;
                    int maxrowpos = scrollView.shownCount
                            / scrollView.columns;
                    if (rowpos == 0) {

                        scrollView.scrollBar.updateThumb(-1,
                                maxrowpos);

                    } else {
                        scrollView.scrollBar.updateThumb(-1,
                                maxrowpos + 1);

                    }
                }

            }

        } else if (msg.what == 22) {
            // Code 22 is applied even after back is pressed, unlike code 10.
            scrollView.listviewAdapter.setData(scrollView.rowList, false);
            if (scrollView.itemSum == 0) {
                scrollView.progressBar.setVisibility(View.GONE);
                scrollView.progressText
                .setText(R.string.data_load_failed);
            } else {
            scrollView.progressLayout.setVisibility(View.GONE);
            scrollView.listView.setVisibility(View.VISIBLE);
            }
            if (msg.arg1 == 1) {
                scrollView.loadFailed = true;
            }

        }
    }
}
