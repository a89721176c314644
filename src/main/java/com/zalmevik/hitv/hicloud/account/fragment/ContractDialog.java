/*
 * Shows contract text read from a raw resource as UTF-8 in a text view, and pops itself off the
 * fragment back stack when the text, its scroll container or the button is clicked.
 */
package com.zalmevik.hitv.hicloud.account.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.common.MyLog;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class ContractDialog extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.contract_dialog, container, false);
        TextView contractTextView = (TextView)v.findViewById(R.id.contractContainer);
        contractTextView.setOnClickListener(this);
        InputStream is = null;
        try {
            is = getResources().openRawResource(R.raw.contract);
            // The buffer is sized from available() and filled by one read call; the text shown is
            // what that call returned.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String contract = EncodingUtils.getString(buffer, "UTF-8");
            contractTextView.setText(contract);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        v.findViewById(R.id.contract_scroll).setOnClickListener(this);
        v.findViewById(R.id.contractbutton).setOnClickListener(this);
        v.requestFocus();
        return v;
    }

    @Override
    public void onClick(View v) {
        MyLog.d("contract", v.getClass().getName());
        // Runs the pop at once rather than queuing it, for whichever of the three views was
        // clicked.
        getFragmentManager().popBackStackImmediate();
    }

}
