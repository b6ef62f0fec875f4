/*
 * Fragment that shows one image whose URL arrives under the "imageVO" argument key. The base
 * fragment builds the view from the layout that getContentViewResId names. The ImageView is then
 * looked up in it and handed to Universal Image Loader.
 */
package com.belvelin.auth.element;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvelin.auth.AuthResources;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.user.context.UserBaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EditImageView extends UserBaseFragment {

    private String imageUrl;
    private ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Without arguments, imageUrl stays null and the loader is still called with it.
            imageUrl = bundle.getString("imageVO");
        }

        // The view comes from the base fragment, and the lookup below expects image_snapshot
        // inside it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        imageView = (ImageView) view.findViewById(AuthResources.id.image_snapshot);

        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("加载中...");

        // Loading is asynchronous, so the view is returned before the image arrives.
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
        return view;
    }

    @Override
    protected int getContentViewResId() {
        return AuthResources.layout.image_description_view;
    }
}
