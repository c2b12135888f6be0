/*
 * Shows four parallel string lists as RecyclerView rows: each row inflates row_data, and binding
 * fills its number, title and subtitle text views from the same index. The row count comes from
 * title alone, so the subtitle, number and url lists must be at least as long. A tap on a row
 * passes that row's title and url to the onClick callback.
 */
package com.melveza.khansirncertbooks.Avetors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melveza.khansirncertbooks.R

class Adevtor (
    val title: ArrayList<String>,
    val subtitle: ArrayList<String>,
    val number: ArrayList<String>,
    val url: ArrayList<String>,
    val onClick: onClick
) : RecyclerView.Adapter<Adevtor.viewHolder>() {
    inner class viewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val number=itemView.findViewById<TextView>(R.id.number)
        val title=itemView.findViewById<TextView>(R.id.title)
        val subtitle=itemView.findViewById<TextView>(R.id.subtitle)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.row_data,parent,false)
        val holder= viewHolder(view)
        view.setOnClickListener {
            // The position is read when the row is clicked, not when the holder is created, so a
            // recycled holder reports the row it currently shows.
            onClick.OnClick(title[holder.adapterPosition],url[holder.adapterPosition])        }
        return holder
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        holder.number.text=number[position]
        holder.subtitle.text=subtitle[position]
        holder.title.text=title[position]
    }

    override fun getItemCount(): Int {
        return title.size
    }
}
