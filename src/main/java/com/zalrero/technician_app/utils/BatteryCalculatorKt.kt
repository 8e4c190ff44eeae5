package com.zalrero.technician_app.utils
