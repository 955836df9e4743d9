/*
 * Supplies pages to a ViewPager, one per asset path. Each page is an inflated layout whose WebView
 * shows a bundled HTML asset with JavaScript turned on. The page count is the length of the path
 * array given at construction.
 */
package io.mellevex.iotool.library.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class IntroPagerAdapter extends PagerAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private String[] assetPaths;

	public IntroPagerAdapter(Context context, String[] assetsPath) {
		this.context = context;
		this.assetPaths = assetsPath;
	}

	@Override
	public int getCount() {
		return this.assetPaths.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
        return view == (WebView) object;
	}

	@Override
 	public Object instantiateItem(ViewGroup container, int position) {

        // The inflater is fetched from the context each time a page is created and kept in the
        // field.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // attachToRoot is false, so the view is added to the pager explicitly below.
         View itemView = this.inflater.inflate(LayoutResources.introviewpager_item, container, false);
 
         WebView web = (WebView) itemView.findViewById(IdResources.introwebview);
         web.getSettings().setJavaScriptEnabled(true);
         web.loadUrl("file:///android_asset/"+this.assetPaths[position]);

 		((ViewPager) container).addView(itemView);
 		
         return itemView;
	}
	
	 @Override
     public void destroyItem(ViewGroup container, int position, Object object) {

		 WebView web = (WebView) object;
         ((ViewPager) container).removeView(web);
     }
}
