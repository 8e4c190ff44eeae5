package com.zalrero.technician_app.host;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.FormElement;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * The host's stand-in for a WebView's page loading, which Robolectric leaves undone (a browser
 * engine is not rebuilt here). When a WebView on the screen is given a URL (ShadowWebView records
 * loadUrl), the page is fetched (HTTPS with the run's trust store) and the WebViewClient hears
 * onPageFinished. The screen print shows the page's text, its form's fields (label or name as the
 * hint) and its buttons; typing fills a field; tapping a submit button posts its form. A page that
 * comes back is shown the same way; a redirect is followed, and first offered to
 * WebViewClient.shouldOverrideUrlLoading, as a WebView does for a navigation; one to a URL that is
 * not http(s) ends there.
 */
final class WebPages {

  // The page each WebView shows, and the URL the app gave it last.
  private final Map<WebView, Document> pages = new IdentityHashMap<>();
  private final Map<WebView, String> requested = new IdentityHashMap<>();

  /** Loads the pages that the app asked the WebViews on the screen for. */
  void follow(List<View> roots) {
    for (WebView webView : webViews(roots)) {
      String url = shadowOf(webView).getLastLoadedUrl();
      if (url != null && !url.equals(requested.get(webView))) {
        requested.put(webView, url);
        navigate(webView, "GET", url, null);
      }
    }
  }

  /** Types into the field labelled (or named) target on a page on the screen; false if none. */
  boolean type(List<View> roots, String target, String text) {
    for (WebView webView : webViews(roots)) {
      for (Element input : pages.getOrDefault(webView, new Document("")).select("input, textarea")) {
        if (target.equals(label(input)) || target.equals(input.attr("name"))) {
          input.val(text);
          return true;
        }
      }
    }
    return false;
  }

  /** Taps the button with that text on a page on the screen: it posts its form; false if none. */
  boolean tap(List<View> roots, String target) {
    for (WebView webView : webViews(roots)) {
      for (Element button : pages.getOrDefault(webView, new Document("")).select("button, input[type=submit]")) {
        Element closest = button.closest("form");
        if (target.equals(buttonText(button)) && closest instanceof FormElement) {
          FormElement form = (FormElement) closest;
          List<String> fields = new ArrayList<>();
          for (Connection.KeyVal field : form.formData()) {
            fields.add(encode(field.key()) + "=" + encode(field.value()));
          }
          String query = String.join("&", fields);
          String action = form.hasAttr("action") ? form.absUrl("action") : form.ownerDocument().location();
          if (form.attr("method").equalsIgnoreCase("post")) {
            navigate(webView, "POST", action, query);
          } else {
            navigate(webView, "GET", action + (action.contains("?") ? "&" : "?") + query, null);
          }
          return true;
        }
      }
    }
    return false;
  }

  /** Prints the page that the WebView shows, as the screen print shows views. */
  void print(WebView webView) {
    Document page = pages.get(webView);
    if (page != null) {
      System.out.println("  -- web page " + page.location());
      print(page.body());
    }
  }

  private static void print(Element element) {
    for (Node node : element.childNodes()) {
      if (node instanceof TextNode && !((TextNode) node).isBlank()
          && !List.of("label", "button").contains(element.tagName())) {
        System.out.println("  text \"" + ((TextNode) node).text().trim() + "\"");
      } else if (node instanceof Element) {
        Element child = (Element) node;
        String type = child.attr("type");
        if (child.tagName().equals("button") || child.is("input[type=submit]")) {
          System.out.println("  button \"" + buttonText(child) + "\"");
        } else if (child.is("input, textarea") && !type.equals("hidden")) {
          String value = type.equals("password") ? "•".repeat(child.val().length()) : child.val();
          System.out.println("  field \"" + value + "\" hint \"" + label(child) + "\"");
        } else if (!List.of("script", "style").contains(child.tagName())) {
          print(child);
        }
      }
    }
  }

  /** What a WebView does when it navigates to url (the method's body, if any, form-encoded). */
  private void navigate(WebView webView, String method, String url, String body) {
    WebViewClient client = shadowOf(webView).getWebViewClient();
    try {
      for (int redirects = 0; redirects < 20; redirects++) {
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        if (body != null) {
          connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
          connection.setDoOutput(true);
          try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
          }
        }
        int status = connection.getResponseCode();
        String location = connection.getHeaderField("Location");
        if (status / 100 == 3 && location != null) {
          url = URI.create(url).resolve(location).toString();
          method = "GET";
          body = null;
          if (client.shouldOverrideUrlLoading(webView, request(url))
              || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
          }
          continue;
        }
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] content = in == null ? new byte[0] : in.readAllBytes();
        if (status >= 400) {
          client.onReceivedHttpError(webView, request(url), new WebResourceResponse("text/html", "UTF-8",
              status, connection.getResponseMessage(), Map.of(), new ByteArrayInputStream(content)));
        }
        pages.put(webView, Jsoup.parse(new String(content, StandardCharsets.UTF_8), url));
        client.onPageFinished(webView, url);
        return;
      }
    } catch (IOException failed) {
      System.out.println("== the web page did not load: " + url + " (" + failed + ")");
    }
  }

  private static WebResourceRequest request(String url) {
    return new WebResourceRequest() {
      @Override public Uri getUrl() { return Uri.parse(url); }
      @Override public boolean isForMainFrame() { return true; }
      @Override public boolean isRedirect() { return true; }
      @Override public boolean hasGesture() { return false; }
      @Override public String getMethod() { return "GET"; }
      @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
    };
  }

  /** The field's label: the label around it or naming its id, else its placeholder or name. */
  private static String label(Element input) {
    Element label = input.closest("label");
    if (label == null && !input.id().isEmpty()) {
      label = input.ownerDocument().selectFirst("label[for=" + input.id() + "]");
    }
    if (label != null && !label.ownText().isBlank()) {
      return label.ownText().trim();
    }
    return input.hasAttr("placeholder") ? input.attr("placeholder") : input.attr("name");
  }

  private static String buttonText(Element button) {
    return button.tagName().equals("button") ? button.text().trim() : button.val();
  }

  private static String encode(String text) {
    return URLEncoder.encode(text, StandardCharsets.UTF_8);
  }

  private static List<WebView> webViews(List<View> roots) {
    List<WebView> found = new ArrayList<>();
    for (View root : roots) {
      collect(root, found);
    }
    return found;
  }

  private static void collect(View view, List<WebView> found) {
    if (view instanceof WebView && view.isShown()) {
      found.add((WebView) view);
    } else if (view instanceof ViewGroup && view.isShown()) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), found);
      }
    }
  }
}
