/*
 * Shows goods cards with an image, a title and a price in 青豆. A card click records tracking,
 * clears the ten-bean-zone flag, opens the good detail route and posts an IndexedTagItem event.
 * Each holder keeps a JumpEntity and a 1-based position stored during binding.
 * onViewAttachedToWindow reports the exposure event from those stored values, so each exposure
 * uses whatever the last bind stored. trackPositionId is read at click and show time, so it must
 * be set before cards appear to be tracked under it.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.greenbeanshop.R;

import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import app.bririvio.item.IndexedTagItem;
import router.navigation.NavigationBuilderImpl;
import app.eventbus.EventBusHolder;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.util.List;

public class BaseHomeGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<BaseGoodEntity> goods;
    public TrackPositionIdEntity trackPositionId;

    public BaseHomeGoodsAdapter(List<BaseGoodEntity> goods) {
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cards.
        return goods != null ? goods.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are left untouched.
        if(  holder instanceof BaseHomeGoodsAdapter.BaseHomeGoodsViewHolder) {
            BaseHomeGoodsViewHolder viewHolder = (BaseHomeGoodsViewHolder)holder;
            // Null entries clear the card and remove its click listener.
            if (goods.get(position) != null) {
                ImageLoaderHolder.getLoader( ).displayRoundCornersImage( viewHolder.goodImage
                        , goods.get( position ).getIndexImg( ),
                        ScreenUtil2.dp2px( viewHolder.goodImage.getContext( ), 4 ), 0 );
                viewHolder.goodNameText.setText( goods.get( position ).getTitle( ) );
                viewHolder.discountPriceText.setText( goods.get( position ).getScore( ) + "青豆" );
                // Tracking positions are 1-based, so the first card is reported as 1. The business
                // id comes from the good itself.
                viewHolder.setJumpParams(goods.get(position).getId(), position + 1);
                viewHolder.cardRoot.setOnClickListener( new View.OnClickListener( ) {
                    @Override
                    public void onClick(View v)  {
                        ClickTracker.onClick(v);
                        // The ten-bean-zone flag is set to false before navigation starts.
                        SPUtil.setTenBeanZone(viewHolder.cardRoot.getContext(),false);
                        TrackEventUtil.statisticNewEventActionC(trackPositionId,viewHolder.position, viewHolder.jumpEntity);
                        // The good is read again at click time using the bind-time position, so
                        // the list must still hold that index when the user taps.
                        NavigationBuilderImpl.newInstance("/greenbeanshop/goodDetail")
                                .withInt( "goodsId", goods.get( position ).getId( ) )
                                .navigation( );

                        // The IndexedTagItem event with 1 is posted after the detail navigation
                        // has been requested.
                        EventBusHolder.getEventBus().post(new IndexedTagItem(1));
                    }
                } );
            } else {
                viewHolder.goodImage.setImageDrawable(null);
                viewHolder.goodNameText.setText("");
                viewHolder.discountPriceText.setText("");
                viewHolder.cardRoot.setOnClickListener(null);
            }
        }
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder ) {
        super.onViewAttachedToWindow( holder );
        // Exposure is reported each time a holder is attached, so scrolling a card out of view and
        // back reports it again.
        if(  null != holder && holder instanceof BaseHomeGoodsAdapter.BaseHomeGoodsViewHolder) {
            ((BaseHomeGoodsViewHolder)holder).onItemShow();
        }
    }

    @Override
    public BaseHomeGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from( parent.getContext( ) ).inflate( R.layout.meldelio_base_home_good_item, parent, false );
        return new BaseHomeGoodsViewHolder( view);
    }


    /**
     * Only the reference is replaced. The caller has to notify the adapter for the new list to be
     * shown.
     */
    public void setList(List<BaseGoodEntity> goods) {
        this.goods = goods;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity tid) {
        this.trackPositionId = tid;
    }

    public class BaseHomeGoodsViewHolder extends RecyclerView.ViewHolder {

        public JumpEntity jumpEntity;
        public int position;
        public LinearLayout cardRoot;
        public ImageView goodImage;
        public TextView goodNameText;
        public TextView discountPriceText;

        public BaseHomeGoodsViewHolder(View view) {
            super( view );

            jumpEntity = new JumpEntity();
            cardRoot = view.findViewById( R.id.card_root );
            goodImage = view.findViewById( R.id.img_good );
            goodNameText = view.findViewById( R.id.tv_good_name );
            discountPriceText = view.findViewById( R.id.tv_discount_price );
        }

        /**
         * Every card is tagged with business type 11, while the id and position vary per bind.
         */
        private void setJumpParams(int businessId, int position) {
            jumpEntity.businessId = businessId;
            jumpEntity.businessType = 11;
            this.position = position;
        }

        public void onItemShow(){
            TrackEventUtil.statisticNewEventActionP( trackPositionId, position, jumpEntity);
        }
    }
}
