/*
 * Abstract ViewSwitcher base whose measure and in-animation overrides only pass through to
 * ViewSwitcher, giving subclasses such as CompassScreen a common type. Its two-argument
 * constructor lets it be inflated from layout XML.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ViewSwitcher;

public abstract class BaseViewSwitcher extends ViewSwitcher {
    public BaseViewSwitcher(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setInAnimation(Animation animation) {
        super.setInAnimation(animation);
    }
}
