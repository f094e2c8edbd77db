// Replacement for the SmartRefreshLayout library's OnRefreshListener, under the name the app's code
// calls it by (no published version has it).
package PM477;

import ef475.gM5_2;

public interface DD6_2 {
    void onRefresh(gM5_2 refreshLayout);
}
