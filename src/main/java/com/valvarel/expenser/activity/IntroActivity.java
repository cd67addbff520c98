/*
 * Shows a fixed intro layout and nothing else; its only other member is the same lazy per-id view
 * cache used by the other activities.
 */
package com.valvarel.expenser.activity;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import com.valvarel.expenser.R;

import unnamed.BaseActivity;

public final class IntroActivity extends BaseActivity {
   private HashMap viewCache;

   /**
    * Each id is looked up once with findViewById and reused afterwards.
    */
   @Override
   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_intro);
   }
}
