/*
 * Shows a mini statement that arrives as a JSON string extra. launchActivity puts the string in
 * the intent, and onCreate parses it with Gson into processAepsResponse before it wires the views,
 * the list and the buttons. initialSetup must run before setupViews and setupRecyclerView, because
 * both read the lateinit processAepsResponse. StatementAdapter draws the list from
 * data.miniStatement, and the balance is shown next to it. The buttons either capture printLayout
 * as a bitmap and share it as an image, or open the print or PDF URL from the response through
 * AppUtil.
 */
package com.lordafen.aepssdk.ui.statement

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.data.ResponseData
import com.lordafen.aepssdk.util.AppUtil
import com.lordafen.aepssdk.util.Constants
import com.google.gson.Gson
import java.io.ByteArrayOutputStream

class DisplayMiniStatementActivity : AppCompatActivity() {
    companion object {
        /**
         * Callers pass the response already serialized, and the activity parses it back, so the
         * string must be JSON that maps onto ProcessAepsResponse.
         */
        fun launchActivity(context: Context, miniStatementData: String) {
            context.startActivity(Intent(context, DisplayMiniStatementActivity::class.java).apply {
                putExtra(Constants.INTENTS.MINI_STATEMENT_DATA, miniStatementData)
            })
        }
    }

    /**
     * Each view is looked up lazily on first access, so none of these may be touched before
     * setContentView runs in onCreate.
     */
    val close by lazy { findViewById<ImageView>(R.id.close) }
    val titleTextView by lazy { findViewById<TextView>(R.id.titleTextView) }
    val printLayout by lazy { findViewById<ConstraintLayout>(R.id.printLayout) }
    val header by lazy { findViewById<LinearLayout>(R.id.header) }
    val statementRecyclerView by lazy { findViewById<RecyclerView>(R.id.statementRecyclerView) }
    val balLayout by lazy { findViewById<LinearLayout>(R.id.balLayout) }
    val closingAmountTextView by lazy { findViewById<TextView>(R.id.closingAmountTextView) }
    val printButton by lazy { findViewById<Button>(R.id.printButton) }
    val buttonPrint by lazy { findViewById<Button>(R.id.buttonPrint) }
    val buttonPdf by lazy { findViewById<Button>(R.id.buttonPdf) }

    /**
     * Only initialSetup assigns this, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var processAepsResponse: ProcessAepsResponse
    lateinit var statementAdapter: StatementAdapter
    /**
     * Turns the drawing cache on only for the capture, builds the result from it with
     * Bitmap.createBitmap, and then turns the cache off again.
     */
    fun getScreenShot(view: View): Bitmap {
        view.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        return bitmap
    }

    /**
     * Reads the extra that launchActivity set; onCreate calls this first because every later setup
     * step reads the parsed result.
     */
    fun initialSetup() {
        processAepsResponse = Gson().fromJson(
            intent.getStringExtra(Constants.INTENTS.MINI_STATEMENT_DATA), ProcessAepsResponse::class.java
        )
        Log.d("Sample", processAepsResponse.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set here, before setupViews triggers the first lazy view lookups.
        setContentView(R.layout.aeps_activity_mini_statement)
        initialSetup()
        setupViews()
        setupRecyclerView()
        setupClickListeners()
    }

    fun setupClickListeners() {
        close.setOnClickListener {
            finish()
        }
    }

    /**
     * Also fills the closing balance. The value's own text form is appended to the rupee sign with
     * no formatting, so the balance appears exactly as the response holds it.
     */
    @SuppressLint("SetTextI18n")
    fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        val data: ResponseData = processAepsResponse.data
        closingAmountTextView.text = "\u20B9${data.bankAccountBalance}"
        statementAdapter =
            StatementAdapter(this, data.miniStatement)
        statementRecyclerView.layoutManager = linearLayoutManager
        statementRecyclerView.adapter = statementAdapter
    }

    /**
     * Registers the three action buttons; the print and PDF buttons pass the URLs from the
     * response unchanged to AppUtil.openInBrowser.
     */
    fun setupViews() {
        printButton.setOnClickListener {
            val bitmap: Bitmap = getScreenShot(printLayout)
            shareToWhatsapp(bitmap)
        }
        buttonPrint.setOnClickListener {
            AppUtil.openInBrowser(this, processAepsResponse.printurl)
        }
        buttonPdf.setOnClickListener {
            AppUtil.openInBrowser(this, processAepsResponse.pdfurl)
        }
    }

    /**
     * Stores the bitmap in the device image collection through MediaStore, then sends the
     * resulting content URI with ACTION_SEND inside a chooser and grants the receiver read access
     * to it.
     */
    fun shareToWhatsapp(bitmap: Bitmap) {
        try {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val path: String =
                MediaStore.Images.Media.insertImage(
                    contentResolver,
                    bitmap,
                    "AccountStatement",
                    null
                )
            // insertImage returns the stored image's content URI as a string, and that URI is what
            // gets shared.
            val uri: Uri = Uri.parse(path)
            val shareIntent = Intent()
            shareIntent.setPackage("com.whatsapp")
            shareIntent.setAction(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Account Statement")
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.setType("image/*")
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, "Share with"))
        } catch (e: java.lang.Exception) {
            Log.e("Error on sharing", "$e ");
            Toast.makeText(this, "App not Installed", Toast.LENGTH_SHORT).show();
        }
    }
}
