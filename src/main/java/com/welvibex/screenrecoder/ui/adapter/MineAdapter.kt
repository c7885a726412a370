/*
 * Binds each PublicBean to an item_mine row: ivIcon gets the drawable id and tvContent the text,
 * while BaseQuickAdapter keeps the list and view holders.
 */
package com.welvibex.screenrecoder.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welvibex.screenrecoder.R
import com.welvibex.screenrecoder.bean.PublicBean

class MineAdapter : BaseQuickAdapter<PublicBean, BaseViewHolder>(R.layout.item_mine) {
    override fun convert(holder: BaseViewHolder, item: PublicBean) {
        holder.setImageResource(R.id.ivIcon, item.icon).setText(R.id.tvContent, item.content)
    }
}
