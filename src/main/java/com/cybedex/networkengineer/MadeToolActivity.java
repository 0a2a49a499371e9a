package com.cybedex.networkengineer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Saves a custom tool into slot 11 to 20 of the "tool" preferences, in the form that
 * MainActivity.initTools and ToolAdapter read: the strings "id", "name", "describe" and "url"
 * followed by the slot number, with the id itself stored as its decimal text.
 */
public class MadeToolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_made_tool);

        final EditText editToolId = (EditText) findViewById(R.id.editToolId);
        final EditText editToolName = (EditText) findViewById(R.id.editToolName);
        final EditText editToolDescribe = (EditText) findViewById(R.id.editToolDescribe);
        final EditText editToolUrl = (EditText) findViewById(R.id.editToolUrl);
        Button btnSaveTool = (Button) findViewById(R.id.btnSaveTool);

        btnSaveTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id;
                try {
                    id = Integer.parseInt(editToolId.getText().toString().trim());
                } catch (NumberFormatException e) {
                    id = 0;
                }
                if (id<11 || id>20){
                    Toast.makeText(MadeToolActivity.this,"工具ID只能是11-20！",Toast.LENGTH_SHORT).show();
                    return;
                }
                String strId = Integer.toString(id);
                SharedPreferences.Editor editor = getSharedPreferences("tool", MODE_PRIVATE).edit();
                editor.putString("id" + strId, strId);
                editor.putString("name" + strId, editToolName.getText().toString());
                editor.putString("describe" + strId, editToolDescribe.getText().toString());
                editor.putString("url" + strId, editToolUrl.getText().toString());
                editor.apply();
                // The tools page is filled once when the main screen starts.
                Toast.makeText(MadeToolActivity.this,"保存成功，请重启程序！",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
