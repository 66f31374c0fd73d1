package com.qualazo.ask.activity.testPic.default_gallery;

import com.qualazo.ask.activity.testPic.TestPicActivity;

/**
 * The gallery entry of the submit screen: the device's photo albums (TestPicActivity), from
 * which an album's grid is opened to pick the pictures. It takes the same extras ("todo",
 * "title", "content" …).
 */
public class MainPicActivity extends TestPicActivity {
}
