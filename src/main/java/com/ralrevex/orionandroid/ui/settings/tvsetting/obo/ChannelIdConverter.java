package com.ralrevex.orionandroid.ui.settings.tvsetting.obo;

import com.ralrevex.orionandroid.extensions.util.ConvertUtil;
import com.ralrevex.orionandroid.viewmodel.ralritec.channel.IFavoriteChannelModel.IFavoriteChannelItem;

/** A favourite channel as the id the favourites update sends. */
class ChannelIdConverter implements ConvertUtil.Converter<IFavoriteChannelItem, String> {

    @Override
    public String convert(IFavoriteChannelItem item) {
        return item.getId();
    }
}
