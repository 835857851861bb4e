/*
 * Sets up the crop screen's view model from the fragment's creation arguments and shows the bitmap
 * it produces. newInstance stores the input and output strings and the crop height and width in
 * the arguments. onViewCreated parses the strings into URIs, copies the rest onto the view model,
 * and hands it the image view. It then observes the bitmap for the view's lifetime, registers the
 * view model on the view's lifecycle, and starts the load. saveImage is the hosting screen's way
 * to ask the view model to capture and save.
 */
package com.ralriren.RalriRenAndroid.features.signin.moveandscale

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Shows the picture to move and scale in the crop frame, and saves what the frame shows.
 */
class MoveAndScaleFragment : Fragment() {

    companion object {
        private const val KEY_INPUT = "input"
        private const val KEY_OUTPUT = "output"
        private const val KEY_HEIGHT = "crop_height"
        private const val KEY_WIDTH = "crop_width"

        fun newInstance(input: String, output: String, cropHeight: Int, cropWidth: Int) = MoveAndScaleFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_INPUT, input)
                putString(KEY_OUTPUT, output)
                putInt(KEY_HEIGHT, cropHeight)
                putInt(KEY_WIDTH, cropWidth)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MoveAndScaleViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before onViewCreated
        // reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.move_and_scale, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val imageView = view.findViewById<ImageView>(R.id.image)!!
        // The view model is scoped to this fragment, so one kept across a configuration change
        // gets all these fields set again from the same arguments, including the newly created
        // image view.
        viewModel = ViewModelProvider(this, viewModelFactory)[MoveAndScaleViewModel::class.java].apply {
            sourceUri = Uri.parse(args.getString(KEY_INPUT))
            saveUri = Uri.parse(args.getString(KEY_OUTPUT))
            cropHeight = args.getInt(KEY_HEIGHT)
            cropWidth = args.getInt(KEY_WIDTH)
            this.imageView = imageView
        }
        viewModel.bitmapLiveData.observe(viewLifecycleOwner, Observer { imageView.setImageBitmap(it) })
        // Both observers are attached before loadImage, so a bitmap posted by the load reaches the
        // image view and the view model sees the view's lifecycle events from the start.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        viewModel.loadImage()
    }

    /** Saves the picture as the frame shows it to the output the activity was given. */
    fun saveImage() {
        viewModel.captureAndSave()
    }
}
